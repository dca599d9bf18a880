/*
 * File-system helpers for creating and recursively deleting directories, packing files into zip
 * archives and extracting them, reading a text file, reporting free space and moving a file. zip,
 * unzip and the four-argument archive close their streams through closeQuietly in finally blocks.
 * zip and unzip only log failures, while compressDirectory and compressFileList return false.
 * unzip checks each output path with ensureZipPathSafety before writing, and both compress methods
 * write entries through the private archive pair.
 */
package jp.co.nordatro.eigonotomo.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class FileUtil {

    /**
     * 指定したフォルダを新規作成する。すでにフォルダが存在する場合は何もしない。
     * @param path 作成したいフォルダのフルパス
     */
    public static void mkdirs(String path) {
        File file = new File(path);
        // mkdirs also creates missing parents; its result is not read, so a failure shows only
        // when the directory is used later.
        if (!file.exists()) file.mkdirs();
    }

    /**
     * ディレクトリ及びファイルを削除する。
     * @param root 削除したいファイル/ディレクトリ
     */
    public static void delete(File root) {
        if (!root.exists()) return;
        if (root.isFile()) root.delete();   // root がファイルの場合は削除
        else if (root.isDirectory()) {      // root がディレクトリの場合は中のファイルを再帰的に削除
            // Children are removed first because File.delete cannot remove a directory that still
            // has entries.
            File[] children = root.listFiles();
            for (int i=0; i<children.length; i++) {
                delete(children[i]);
            }
            root.delete();
        }
    }

    /**
     * 指定した複数のファイルを zip 形式に圧縮する。<br />
     * 元ファイルは削除されない。
     * @param target_file_names zip 圧縮したいファイル名のリスト
     * @param dir zip 圧縮したいファイルを含むディレクトリのパス
     * @param output_file_name 出力先ファイル名（パス）
     */
    public static void zip(List<String> target_file_names, String dir, String output_file_name) {

        ZipOutputStream out = null;
        FileInputStream in = null;
        try {
            out = new ZipOutputStream(new FileOutputStream(output_file_name));
            for (String file_name : target_file_names) {
                in = new FileInputStream(dir + "/" + file_name);
                // Each entry is named by file_name exactly as given, while its data is read from
                // dir + "/" + file_name.
                ZipEntry ze = new ZipEntry(file_name);
                out.putNextEntry(ze);
                byte[] buf = new byte[1024];
                int len;
                while((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.flush();
                out.closeEntry();
            }
            out.close();
        }
        catch (Exception e) {
            // Failures are only logged, so the archive may be left partly written and nothing
            // reaches the caller.
            Log.e("eigonotomo", "zip-error", e);
        }
        finally {
            // On the failure path a stream may still be open here; after normal completion these
            // closes repeat ones already done.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * 単一のzipファイルを解凍する<br />
     * 解凍先はtarget_dirで指定されたディレクトリ
     * @param zip_file_path 解凍したいzipファイルのパス
     * @param target_dir 解凍先のディレクトリパス
     * @param root_dir_ignore true の場合、entry のディレクトリ階層を無視してファイル名のみで解凍する
     */
    public static void unzip(String zip_file_path, String target_dir, boolean root_dir_ignore) {
        ZipInputStream zip_file = null;
        FileOutputStream out = null;
        try {
            if (root_dir_ignore) {
                FileUtil.mkdirs(target_dir);    // root を無視する場合は後で出て来るディレクトリを掘る必要がないので、ここで解凍先ディレクトリだけ用意しておく
            }

            zip_file = new ZipInputStream(new FileInputStream(zip_file_path));
            ZipEntry entry;
            while( (entry = zip_file.getNextEntry()) != null) {     // 解凍ファイルを順次読み込み
                // Directory entries only create folders, and with root_dir_ignore they are skipped
                // because every file goes straight into target_dir.
                if (entry.isDirectory()) {                          // entry がディレクトリの場合
                    if (!root_dir_ignore) {
                        FileUtil.mkdirs(target_dir + "/" + entry.getName());    // entry がディレクトリの場合はディレクトリを作る
                    }
                    continue;
                }

                String[] entry_name_depth = entry.getName().split("/");                                // entry の名前を "/" で区切って階層構造を取り出す
                String entry_file_name = entry_name_depth[entry_name_depth.length - 1];                // entry の名前からファイル名を取り出す
                // Example: entry a/b/c.txt goes to target_dir/c.txt when root_dir_ignore is true
                // and to target_dir/a/b/c.txt otherwise; with true, two entries that share a file
                // name in different folders write to the same path, and the later one replaces the
                // earlier.
                String target_path = target_dir + "/" + (root_dir_ignore ?entry_file_name :entry.getName());   // root を無視する場合はファイル名のみで解凍する

                // パストラバーサル対策
                ensureZipPathSafety(new File(target_path), target_dir);

                // entry に root ディレクトリが含まれている場合、階層を再現して解凍先を掘り起こす
                FileUtil.mkdirs(new File(target_dir + "/" + entry.getName()).getParent());

                // The parent folders of the entry's full path were created just above even when
                // root_dir_ignore puts the file directly in target_dir; FileOutputStream truncates
                // any existing file here.
                out = new FileOutputStream(target_path);   // 解凍先パス
                byte buf[] = new byte[1024];
                int len;
                while((len = zip_file.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }

                out.flush();
                out.close();
                zip_file.closeEntry();
                // Marks the file readable by the entry's full path, which matches the written path
                // only when root_dir_ignore is false.
                new File(target_dir + "/" + entry.getName()).setReadable(true);
            }

            zip_file.close();
        }
        catch (Exception e) {
            // A RuntimeException from ensureZipPathSafety also lands here, so extraction stops at
            // that entry and files already written stay on disk.
            Log.e("eigonotomo", "unzip-error", e);
        }
        finally {
            closeQuietly(out);
            closeQuietly(zip_file);
        }
    }

    /**
     * Closes a stream that may be null, as a finally block does after a failure: a failing close
     * is only logged.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Log.e("eigonotomo", "close-error", e);
        }
    }

    private static void ensureZipPathSafety(final File outputFile, final String destinationDir) throws Exception {
        // Canonical paths resolve .. segments and symbolic links before the comparison. The
        // separator is appended so that a sibling such as out2 does not pass as inside out, and an
        // entry like ../x under out resolves outside and throws.
        String destinationDirCanonicalPath = (new File(destinationDir)).getCanonicalPath();
        String outputFileCanonicalPath = (outputFile).getCanonicalPath();
        if (!outputFileCanonicalPath.startsWith(destinationDirCanonicalPath + File.separator)) {
            throw new RuntimeException(String.format("Found Zip Path Traversal Vulnerability with %s",
                    outputFileCanonicalPath));
        }
    }

    /**
     * ディレクトリをzipファイルに圧縮する
     * @param zipFilePath 圧縮先のzipファイルのpath
     * @param rootPath 圧縮するディレクトリのpath
     * @return true - 成功, false - 失敗
     */
    public static boolean compressDirectory(String zipFilePath, String rootPath) {
        // Entry names come from each file's absolute path with the zip file's parent path removed,
        // not from rootPath: zip d/a.zip and file d/r/x.txt give entry r/x.txt. Returns false only
        // when an exception reaches this method.
        File zipFile = new File(zipFilePath);
        File files = new File(rootPath);

        ZipOutputStream zos = null;
        try {
            // zipファイル生成
            zos = new ZipOutputStream(new FileOutputStream(zipFile));
            // 圧縮
            archive(zos, zipFile, files);

        } catch (Exception e) {
            return false;
        } finally {
            // Each closing step has its own catch so that one failure does not skip the next.
            try {
                zos.closeEntry();
            } catch (Exception e) {}
            try {
                zos.flush();
            } catch (Exception e) {}
            try {
                zos.close();
            } catch (Exception e) {}
        }

        return true;
    }

    /**
     * ファイルのlistをzipファイルに圧縮する
     * @param zipFilePath 圧縮先のzipファイルのpath
     * @param files 圧縮するファイルのlist
     * @return true - 成功, false - 失敗
     */
    public static boolean compressFileList(String zipFilePath, List<String> files) {
        // Entries are named by base name only, so files with the same name from different folders
        // collide; ZipOutputStream rejects the second with a ZipException, which the four-argument
        // archive catches, and that file is left out.
        File zipFile = new File(zipFilePath);

        ZipOutputStream zos = null;
        try {
            // zipファイル生成
            zos = new ZipOutputStream(new FileOutputStream(zipFile));
            // 圧縮
            for (int i = 0; i < files.size(); i++) {
                File f = new File(files.get(i));
                archive(zos, zipFile, f, f.getName());
            }

        } catch (Exception e) {
            return false;
        } finally {
            try {
                zos.closeEntry();
            } catch (Exception e) {}
            try {
                zos.flush();
            } catch (Exception e) {}
            try {
                zos.close();
            } catch (Exception e) {}
        }

        return true;
    }

    /**
     * zipファイル生成
     * @param zos zipファイル指定
     * @param zipFile 圧縮ファイル
     * @param files 圧縮するファイル指定
     */
    private static void archive(ZipOutputStream zos, File zipFile, File files) {
        // 対象ファイルがディレクトリの場合は再帰処理
        if (files.isDirectory()) {

            // A root that is not a directory produces no entries, and empty subdirectories add
            // none because only files are written.
            for (File file : files.listFiles()) {
                // ディレクトリの場合は再帰
                if (file.isDirectory()) {
                    // 再帰
                    archive(zos, zipFile, file);
                }
                else {
                    // Leaves out the archive being written when it sits inside the tree.
                    if(!file.getAbsoluteFile().equals(zipFile)) {
                        // zipエントリの追加
                        String removePath = zipFile.getParent();
                        // String.replace removes every occurrence of the parent path text, and
                        // substring(1) drops the separator left at the start.
                        archive(zos, zipFile, file, file.getAbsolutePath().replace(removePath, "").substring(1));
                    }
                }
            }
        }
    }

    /**
     * zipファイル生成
     * @param zos zipファイル指定
     * @param zipFile 圧縮ファイル
     * @param files 圧縮するファイル指定
     * @param path 圧縮される格納ファイル
     * @return true - 成功, false - 失敗
     */
    private static boolean archive(ZipOutputStream zos, File zipFile, File files, String path) {

        BufferedInputStream bis = null;
        try {
            // putNextEntry throws for a repeated name; any failure returns false without stopping
            // the caller's loop.
            ZipEntry zipEntry = new ZipEntry(path);

            zos.putNextEntry(zipEntry);

            bis = new BufferedInputStream(new FileInputStream(files));
            byte[] buf = new byte[1024];
            int size;
            while((size = bis.read(buf, 0, buf.length)) != -1) {
                zos.write(buf, 0, size);
            }

            bis.close();
            zos.closeEntry();
        }
        catch (Exception e) {
            return false;
        }
        finally {
            // Closes the input again after success, or for the first time after a failure.
            closeQuietly(bis);
        }

        return true;
    }

    /**
     * ファイル読み込み
     * @param path ファイルパス
     * @return 読み込み情報
     */
    public static String readFile(String path) throws Exception{
        BufferedReader reader;
        // Decodes with the default charset; the reader is closed even if reading fails.
        reader = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
        StringBuffer sb = new StringBuffer();
        String line;

        try {
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators and none are added back, so lines a and b come
                // back as ab.
                sb.append(line);
            }
        } finally {
            reader.close();
        }

        String jsonText = sb.toString();
        return jsonText;
    }

    // return the free space by M
    public static int getFreeSpace(Context context) {
        File parentDir = new File(context.getApplicationInfo().dataDir);
        // Bytes become mebibytes by truncating division: 1,572,864 bytes gives 1.
        int freeSpace = (int) (parentDir.getFreeSpace() / 1024L / 1024L);

        Log.d("tagetomo", "Free space: " + freeSpace + "m");
        return freeSpace;
    }

    // file を指定のパスに移動する
    public static void move(String src, String dest) {
        File from = new File(src);
        File to   = new File(dest);
        // renameTo reports failure only through its boolean result, which is not read here.
        from.renameTo(to);
    }
}
