/*
 * Chat input bar with a text box, a send button, a "more" button and a press-to-speak button.
 * Typing toggles between the more and send buttons. Send hands the text to the listener inherited
 * from EaseChatPrimaryMenuBase and clears the box. The mode methods swap the text box for the
 * press-to-speak button and back, and touches on the speak button go straight to the listener.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.hyphenate.easeui.R;

public class EaseChatInputOnlyTextMenu2 extends EaseChatPrimaryMenuBase implements View.OnClickListener {

	private EditText editText;
	private View buttonSend;
	private View buttonPressToSpeak;
	private Button buttonMore;
	private EaseVoiceRecorderView voiceRecorderView;
	private Context context;
	private RelativeLayout edittext_layout;

	public EaseChatInputOnlyTextMenu2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public EaseChatInputOnlyTextMenu2(Context context, AttributeSet attrs) {
		// Passes defStyle 0, so init runs once, through the three-argument constructor.
		this(context, attrs, 0);
	}

	public EaseChatInputOnlyTextMenu2(Context context) {
		super(context);
		init(context, null);
	}

	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		// Inflates into this view, so the lookups below find the layout's children on this menu.
		LayoutInflater.from(context).inflate(R.layout.ease_widget_chat_primary_menu2, this);

		editText = (EditText) findViewById(R.id.et_sendmessage);
		edittext_layout = (RelativeLayout) findViewById(R.id.edittext_layout);

		buttonSend = findViewById(R.id.btn_send);
		buttonPressToSpeak = findViewById(R.id.btn_press_to_speak);
		buttonMore = (Button) findViewById(R.id.btn_more);
		// Starts with the normal background; the focus listener below switches between active and
		// normal as the box gains and loses focus.
		edittext_layout.setBackgroundResource(R.drawable.ease_input_bar_bg_normal);

		buttonSend.setOnClickListener(this);
		buttonMore.setOnClickListener(this);
		editText.setOnClickListener(this);
		editText.requestFocus();
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					edittext_layout.setBackgroundResource(R.drawable.ease_input_bar_bg_active);

				} else {
					edittext_layout.setBackgroundResource(R.drawable.ease_input_bar_bg_normal);
				}
			}
		});
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps exactly one of more and send visible: send while there is text, more when
				// the box is empty.
				if (!TextUtils.isEmpty(s)) {
					buttonMore.setVisibility(View.GONE);
					buttonSend.setVisibility(View.VISIBLE);
				} else {

					buttonMore.setVisibility(View.VISIBLE);
					buttonSend.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		buttonPressToSpeak.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returns false when there is no listener, so the touch is not consumed.
				return listener != null ? listener.onPressToSpeakBtnTouch(v, event) : false;
			}
		});

	}

	public void setPressToSpeakRecorderView(EaseVoiceRecorderView voiceRecorderView) {
		this.voiceRecorderView = voiceRecorderView;
	}

	@Override
	public void onEmojiconInputEvent(CharSequence emojiContent) {
		editText.append(emojiContent);
	}

	@Override
	public void onPhraseSelected(CharSequence phraseContent) {
		editText.setText(phraseContent);
		// Moves the cursor to the end of the replaced text.
		editText.setSelection(phraseContent.length());
	}

	@Override
	public void onEmojiconDeleteEvent() {
		if (!TextUtils.isEmpty(editText.getText())) {
			// Dispatches one delete key-down to the box, removing the character before the cursor;
			// skipped when the box is empty.
			KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, 6);
			editText.dispatchKeyEvent(event);
		}
	}

	@Override
	public EditText getEditText() {
		return null;
	}

	@Override
	public void onExtendMenuContainerHide() {
	}

	@Override
	public void onTextInsert(CharSequence textContent) {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_send) {
			if (listener != null) {
				// The text is read before clearing, and clearing fires onTextChanged, which swaps
				// send back to more. With no listener, nothing is read or cleared.
				String text = editText.getText().toString();
				editText.setText("");
				listener.onSendBtnClicked(text);
			}
		} else if (id == R.id.btn_set_mode_voice) {
			setModeVoice();
			if (listener != null)
				listener.onToggleVoiceBtnClicked();
		} else if (id == R.id.btn_set_mode_keyboard) {
			setModeKeyboard();
			if (listener != null)
				listener.onToggleVoiceBtnClicked();
		} else if (id == R.id.btn_more) {
			// Shows the text box again and hides press-to-speak before the listener toggles the
			// extend menu.
			edittext_layout.setVisibility(View.VISIBLE);
			buttonPressToSpeak.setVisibility(View.GONE);
			if (listener != null)
				listener.onToggleExtendClicked();
		} else if (id == R.id.et_sendmessage) {
			edittext_layout.setBackgroundResource(R.drawable.ease_input_bar_bg_active);
			if (listener != null)
				listener.onEditTextClicked();
		} else if (id == R.id.rl_face) {
			if (listener != null)
				listener.onToggleEmojiconClicked();
		}
	}

	protected void setModeVoice() {
		// hideKeyboard runs before the text box it serves is hidden.
		hideKeyboard();
		edittext_layout.setVisibility(View.GONE);
		buttonSend.setVisibility(View.GONE);
		buttonMore.setVisibility(View.VISIBLE);
		buttonPressToSpeak.setVisibility(View.VISIBLE);
	}

	protected void setModeKeyboard() {
		edittext_layout.setVisibility(View.VISIBLE);
		editText.requestFocus();
		buttonPressToSpeak.setVisibility(View.GONE);
		// Text typed before switching to voice mode is kept, so the send or more choice is made
		// again here, the same way onTextChanged makes it.
		if (TextUtils.isEmpty(editText.getText())) {
			buttonMore.setVisibility(View.VISIBLE);
			buttonSend.setVisibility(View.GONE);
		} else {
			buttonMore.setVisibility(View.GONE);
			buttonSend.setVisibility(View.VISIBLE);
		}

	}

}
