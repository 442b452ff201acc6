package com.dalsarix.textmodule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Edits the "text" of the bundle GhostEditor sends (request 666). Done returns RESULT_OK with that
 * bundle and the edited text under "text"; back returns RESULT_CANCELED.
 */
public class TextActivity extends AppCompatActivity implements View.OnClickListener
{
	private EditText editText;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);

		editText = (EditText) findViewById(R.id.text_edit);

		String text = getIntent().getStringExtra("text");
		if (text != null)
		{
			editText.setText(text);
			editText.setSelection(text.length());
		}

		findViewById(R.id.text_back).setOnClickListener(this);
		findViewById(R.id.text_done).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.text_done:

			// The other values of the bundle go back unchanged, so an edited sticker keeps its
			// place, size and colours.
			Intent result = new Intent();
			result.putExtras(getIntent());
			result.putExtra("text", editText.getText().toString());

			setResult(RESULT_OK, result);
			finish();

			break;
		case R.id.text_back:

			setResult(RESULT_CANCELED);
			finish();

			break;
		default:
			break;
		}
	}
}
