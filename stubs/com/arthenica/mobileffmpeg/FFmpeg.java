// Stand-in for the FFmpeg library: runs Debian's ffmpeg with the given arguments.
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class FFmpeg {

    /** The exit code, or -1 when ffmpeg cannot run. */
    public static int execute(String[] arguments) {
        String[] command = new String[arguments.length + 1];
        command[0] = "ffmpeg";
        System.arraycopy(arguments, 0, command, 1, arguments.length);
        try {
            return new ProcessBuilder(command).redirectInput(new File("/dev/null"))
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
        } catch (Exception e) {
            return -1;
        }
    }

    /** Hands the exit code to the callback on the main thread. */
    public static void executeAsync(final String[] arguments, final ExecuteCallback callback) {
        new Thread() {
            @Override
            public void run() {
                final int returnCode = execute(arguments);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.apply(returnCode);
                    }
                });
            }
        }.start();
    }
}
