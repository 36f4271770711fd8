// Stand-in for the FFmpeg library's callback: receives FFmpeg's exit code.
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(int returnCode);
}
