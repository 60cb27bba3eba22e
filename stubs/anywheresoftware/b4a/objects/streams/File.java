// Stand-in for B4A's File keyword object: real files in the app's folders; "AssetsDir" reads the APK assets.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import java.io.*;
import java.nio.charset.StandardCharsets;

/**
 * Only these file members exist here; B4A's File also has Exists, Delete, ReadString, WriteString,
 * MakeDir and DirRootExternal.
 */
public class File {
    static final String ASSETS = "AssetsDir";

    public static String getDirAssets() { return ASSETS; }
    public static String getDirInternal() { return BA.applicationContext.getFilesDir().getAbsolutePath(); }

    public static long LastModified(String dir, String name) { return new java.io.File(dir, name).lastModified(); }

    /** Names of the entries in dir; an uninitialized list when dir is no readable folder. */
    public static List ListFiles(String dir) {
        List l = new List();
        String[] names = new java.io.File(dir).list();
        if (names == null) return l;
        l.Initialize();
        for (String n : names) l.Add(n);
        return l;
    }

    public static InputStreamWrapper OpenInput(String dir, String name) throws IOException {
        InputStream in = ASSETS.equals(dir) ? BA.applicationContext.getAssets().open(name)
                : new FileInputStream(new java.io.File(dir, name));
        InputStreamWrapper w = new InputStreamWrapper();
        w.setObject(in);
        return w;
    }
    public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
        OutputStreamWrapper w = new OutputStreamWrapper();
        w.setObject(new FileOutputStream(new java.io.File(dir, name), append));
        return w;
    }

    /** Copies all of in to out, then closes in (out stays open). */
    public static void Copy2(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        in.close();
    }

    /** One item per line, UTF-8. */
    public static List ReadList(String dir, String name) throws IOException {
        List l = new List();
        l.Initialize();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(OpenInput(dir, name).getObject(), StandardCharsets.UTF_8))) {
            String s;
            while ((s = r.readLine()) != null) l.Add(s);
        }
        return l;
    }
    public static void WriteList(String dir, String name, List list) throws IOException {
        try (Writer w = new OutputStreamWriter(new FileOutputStream(new java.io.File(dir, name)), StandardCharsets.UTF_8)) {
            for (int i = 0; i < list.getSize(); i++) w.write(String.valueOf(list.Get(i)) + "\n");
        }
    }

    /**
     * Only Close exists here, while B4A's InputStream also offers ReadBytes, BytesAvailable and
     * InitializeFromBytesArray.
     */
    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
        public void Close() throws IOException { getObject().close(); }
    }
    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void Close() throws IOException { getObject().close(); }
    }
    /** Declared by the logger module; it never writes through it. */
    public static class TextWriterWrapper extends AbsObjectWrapper<BufferedWriter> {
    }
}
