/*
 * Replacement for the upload pieces of the maker's Volley fork (not to be had), on upstream
 * Volley: told how many bytes of an upload's body have been written.
 */
package com.rentadex.volley.toolbox.upload;

public interface ProgressListener {
    void onProgress(long transferredBytes, long totalBytes);
}
