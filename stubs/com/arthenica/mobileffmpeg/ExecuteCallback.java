// Stand-in for the FFmpeg library's callback (not served by a registry): receives FFmpeg's exit code.
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(int returnCode);
}
