// Stand-in for the native video editing library's second encoder (com.ralrenia, libVideoEditFast):
// same calls as the Videoedit stand-in (scaleVideoAppendEffect copies the source unchanged, then
// isFinished/getProgress/cancelScaleVideo), as MediaCompressTask uses the two side by side.
package com.ralrenia;

public class VideoeditQzrw extends Videoedit {
}
