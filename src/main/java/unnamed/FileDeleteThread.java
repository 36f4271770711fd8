/*
 * Deletes a file, or a folder and everything under it, off the calling thread, using
 * FileUtils.delete, which removes children before their parent.
 */
package unnamed;

import java.io.File;

public class FileDeleteThread extends Thread {
    public File file;

    public FileDeleteThread(File file) {
        this.file = file;
    }

    @Override
    public void run() {
        FileUtils.delete(file);
    }
}
