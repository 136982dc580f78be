package com.daldelin.freedownloader.videodownload;
import android.os.Environment;
import org.junit.Test;
public class T6DbgTest extends AppTestBase {
    @Test public void d() throws Exception {
        System.out.println("EXT " + Environment.getExternalStorageDirectory() + " PUB " + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+" CANON "+Environment.getExternalStorageDirectory().getCanonicalPath());
    }
}
