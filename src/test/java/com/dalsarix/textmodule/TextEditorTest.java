/*
 * Drives the photo editor under Robolectric, opened in sticker mode on a 300×200 blue PNG, and
 * checks how text stickers are added and re-edited. Each test clicks the text tab or double-taps a
 * sticker, then runTextActivity plays out the TextActivity the editor starts for request 666 and
 * hands its result back to the editor. Stickers are read back as children of the sticker layer,
 * where lastSticker takes the last child as a text sticker.
 */
package com.dalsarix.textmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsarix.ghostphotomaker.GhostEditor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode runs Bitmap drawing and PNG compression on real graphics code, so the
 * written file holds actual blue pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextEditorTest
{
	private GhostEditor editor;
	private RelativeLayout stickerLayer;

	@Before
	public void openEditor() throws Exception
	{
		File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		// The stream is closed before the activity is built, so the editor reads a complete PNG.
		try (FileOutputStream out = new FileOutputStream(image)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GhostEditor.class)
				.setData(Uri.fromFile(image))
				.putExtra("currentAction", GhostEditor.ACTION_STICKERS);
		// setup() carries the activity through create, start and resume, so its views exist before
		// findViewById.
		editor = Robolectric.buildActivity(GhostEditor.class, intent).setup().get();
		stickerLayer = editor.findViewById(R.id.txt_stkr_rel);
	}

	/** Runs TextActivity on the editor's next 666 request; null text means back. */
	private Intent runTextActivity(String typed, int resultCode)
	{
		// This consumes the pending request, so each call handles one start. If the editor started
		// nothing, it gives null and the test fails on the next line.
		ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(666, request.requestCode);
		assertEquals(TextActivity.class.getName(), request.intent.getComponent().getClassName());
		TextActivity textActivity = Robolectric.buildActivity(TextActivity.class, request.intent).setup().get();
		// RESULT_OK types the text and presses done, and any other code presses back. The check
		// after the click proves that the pressed button really produced the expected code.
		if (resultCode == Activity.RESULT_OK) {
			((EditText) textActivity.findViewById(R.id.text_edit)).setText(typed);
			textActivity.findViewById(R.id.text_done).performClick();
		} else {
			textActivity.findViewById(R.id.text_back).performClick();
		}
		assertEquals(resultCode, shadowOf(textActivity).getResultCode());
		Intent result = shadowOf(textActivity).getResultIntent();
		// Delivering the result and then idling the main looper runs any posted work, so sticker
		// views are in the layer before the caller asserts.
		shadowOf(editor).receiveResult(request.intent, resultCode, result);
		shadowOf(Looper.getMainLooper()).idle();
		// The request is returned, not the result, so tests can check the "text" extra the editor
		// sent: empty for a new sticker, the current text for an edit.
		return request.intent;
	}

	private TextStickerView lastSticker()
	{
		// This cast throws if an image sticker is on top, which is why the third test keeps its
		// own reference instead.
		return (TextStickerView) stickerLayer.getChildAt(stickerLayer.getChildCount() - 1);
	}

	private void doubleTap(View view)
	{
		// Two 50 ms presses at the view's centre, 150 ms apart, fall within Android's default 300
		// ms double-tap timeout.
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void textTabAddsStickerWithTypedText()
	{
		editor.findViewById(R.id.txt_text).performClick();
		Intent request = runTextActivity("Boo", Activity.RESULT_OK);
		assertEquals("", request.getStringExtra("text"));

		assertEquals(1, stickerLayer.getChildCount());
		TextInfo info = lastSticker().getTextInfo();
		assertEquals("Boo", info.getText());
		// A new sticker starts with white text and a black shadow.
		assertEquals(Color.WHITE, info.getTextColor());
		assertEquals(Color.BLACK, info.getShadowColor());
	}

	@Test
	public void doubleTapEditsSameStickerAndCancelLetsNextResultAdd()
	{
		editor.findViewById(R.id.txt_text).performClick();
		runTextActivity("Boo", Activity.RESULT_OK);
		TextStickerView sticker = lastSticker();

		doubleTap(sticker);
		Intent request = runTextActivity("Boo!!", Activity.RESULT_OK);
		assertEquals("Boo", request.getStringExtra("text"));
		assertEquals(1, stickerLayer.getChildCount());
		// The same view instance is updated in place; no second sticker is added.
		assertSame(sticker, lastSticker());
		assertEquals("Boo!!", sticker.getTextInfo().getText());

		doubleTap(sticker);
		// Cancelling after a double-tap must clear the edit target: otherwise "Second" would
		// overwrite this sticker instead of adding a new one, and the counts below would fail.
		runTextActivity(null, Activity.RESULT_CANCELED);
		editor.findViewById(R.id.txt_text).performClick();
		runTextActivity("Second", Activity.RESULT_OK);
		assertEquals(2, stickerLayer.getChildCount());
		assertEquals("Boo!!", sticker.getTextInfo().getText());
		assertEquals("Second", lastSticker().getTextInfo().getText());
	}

	@Test
	public void doubleTapEditsTextStickerBelowAnImageSticker()
	{
		editor.findViewById(R.id.txt_text).performClick();
		runTextActivity("Boo", Activity.RESULT_OK);
		TextStickerView sticker = lastSticker();

		// an eye sticker from the strip lands on top of the text
		RecyclerView strip = editor.findViewById(R.id.sticker_recyclerview);
		// findViewHolderForAdapterPosition gives null unless the strip has laid out item 0.
		// Clicking that item adds an image sticker as the layer's last child.
		strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView1).performClick();
		assertEquals(2, stickerLayer.getChildCount());

		// The touch is dispatched straight to the text sticker, bypassing the layer's hit test.
		// The test therefore checks that the edit reaches this sticker even when it is no longer
		// the last child.
		doubleTap(sticker);
		runTextActivity("Boo!!", Activity.RESULT_OK);
		assertEquals(2, stickerLayer.getChildCount());
		assertEquals("Boo!!", sticker.getTextInfo().getText());
	}
}
