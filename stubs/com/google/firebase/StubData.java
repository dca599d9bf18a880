// Stand-in for Firebase's hosted back end (not served here): the folder that holds the stand-ins' data
// (rtdb.json, remote_config.json and the Storage files), and zips built from its folders.
package com.google.firebase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubData {
    private static final Map<String, File> zips = new HashMap<>();

    /** データフォルダ: system property "stub.data", else stubs/data under the working directory. */
    public static File dir() {
        return new File(System.getProperty("stub.data", "stubs/data"));
    }

    /**
     * The file at path (relative to dir()). When it is missing, the path ends in ".zip" and a folder of
     * that name minus ".zip" exists, the folder's files are zipped (entries relative to the folder) into a
     * temp file, built once per process. Null when neither exists.
     */
    public static synchronized File open(String path) throws IOException {
        while (path.startsWith("/")) path = path.substring(1);
        File f = new File(dir(), path);
        if (f.isFile()) return f;
        if (!path.endsWith(".zip")) return null;
        File folder = new File(dir(), path.substring(0, path.length() - 4));
        if (!folder.isDirectory()) return null;
        File zip = zips.get(path);
        if (zip != null && zip.isFile()) return zip;
        zip = File.createTempFile("stubdata", ".zip");
        zip.deleteOnExit();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            addToZip(out, folder, "");
        }
        zips.put(path, zip);
        return zip;
    }

    private static void addToZip(ZipOutputStream out, File folder, String prefix) throws IOException {
        File[] files = folder.listFiles();
        if (files == null) return;
        java.util.Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                addToZip(out, f, prefix + f.getName() + "/");
                continue;
            }
            out.putNextEntry(new ZipEntry(prefix + f.getName()));
            try (InputStream in = new FileInputStream(f)) {
                byte[] buf = new byte[65536];
                int len;
                while ((len = in.read(buf)) != -1) out.write(buf, 0, len);
            }
            out.closeEntry();
        }
    }
}
