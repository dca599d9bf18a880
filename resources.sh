#!/usr/bin/env bash
# The build's resource step (run by Maven in generate-sources): Maven puts no AAR on a class path, so each
# AAR's classes go into the class output and its res/ goes to Debian's aapt, which makes R for the app and
# for each AAR package (compiled here) and the resource apk that Robolectric loads (test_config.properties).
# usage: resources.sh BUILD_DIR FRAMEWORK_RES_APK
set -eo pipefail
B=$1; mkdir -p "$B/classes/com/android/tools" "$B/generated-sources/r"
S=(); P=()
for a in "$B"/aar-files/*.aar; do
    d="$B/aar/$(basename "$a" .aar)"
    if [ ! -d "$d" ]; then
        mkdir -p "$d"; unzip -qo "$a" classes.jar 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
        if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -x 'META-INF/*' -d "$B/classes" 2>/dev/null; fi
        # aapt (v1) knows no <id> tag; the old support-compat's attrs clash with androidx core's (it is there for its classes)
        find "$d" -path '*/res/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
        case "$d" in */support-compat-*) rm -rf "$d/res";; esac
    fi
    if [ -d "$d/res" ]; then
        S+=(-S "$d/res"); P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
    -A src/main/assets -I "$2" --extra-packages "$(IFS=:; echo "${P[*]}")" -J "$B/generated-sources/r" -F "$B/resources.ap_"
# one class R for each package, built once from aapt's output (the first commit's R files stay out of javac)
find "$B/generated-sources/r" -name R.java > "$B/r-sources.txt"
javac -nowarn -encoding UTF-8 -d "$B/classes" @"$B/r-sources.txt"
printf 'android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\nandroid_custom_package=jp.co.nordatro.eigonotomo\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/src/main/assets" "$B/resources.ap_" > "$B/classes/com/android/tools/test_config.properties"
