// Stand-in for com.budiyev.android.codescanner.CodeScannerView (code-scanner; not on Maven Central): a
// plain FrameLayout showing the camera preview. onPreviewFrame(Bitmap) is this stand-in's camera
// feed (not in the library): whoever plays the device's camera hands it each frame; while its
// scanner is previewing, the view shows the frame and the scanner decodes it.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {

    private CodeScanner codeScanner;

    public CodeScannerView(Context context) {
        super(context);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CodeScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    void setCodeScanner(CodeScanner codeScanner) {
        this.codeScanner = codeScanner;
    }

    /** The stand-in's camera feed: one camera frame. */
    public void onPreviewFrame(Bitmap frame) {
        if (codeScanner != null && codeScanner.isPreviewActive()) {
            setBackground(new BitmapDrawable(getResources(), frame));
            codeScanner.decode(frame);
        }
    }
}
