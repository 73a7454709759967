/*
 * Reports that a comment deletion succeeded, or that it failed with an error code and message.
 */
package com.bridarex.parent.schoolyard.inter;

public interface OnDeleteCommentListener {
    void deleteCommentError(int code, String message);

    void deleteCommentSuccess();
}
