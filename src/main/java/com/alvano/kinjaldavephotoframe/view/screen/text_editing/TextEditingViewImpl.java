/*
 * Builds the text dialog's view: the text field, a horizontal font list fed from FONTS, and OK and
 * Cancel buttons. bindView fills the field and font from a TextEntity, or resets them. Every font
 * change goes through selectFont, which keeps mSelectedFontId and the field's typeface in step. On
 * OK the trimmed text is drawn into a padded bitmap in that font and passed on with a new
 * TextEntity, so the sticker can be opened for editing again later.
 */
package com.alvano.kinjaldavephotoframe.view.screen.text_editing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvano.kinjaldavephotoframe.R;
import com.alvano.kinjaldavephotoframe.controller.adapter.fonts.FontsAdapter;
import com.alvano.kinjaldavephotoframe.controller.adapter.fonts.FontsAdapterImpl;
import com.alvano.kinjaldavephotoframe.controller.common.AdapterFactory;
import com.alvano.kinjaldavephotoframe.controller.common.ViewMvcFactory;
import com.alvano.kinjaldavephotoframe.view.common.ObservableBaseViewMvc;
import com.xiaopo.flying.sticker.TextEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The text dialog's content: a text field, a horizontal list of fonts and OK / Cancel. OK turns
 * the text into a bitmap drawn in the chosen font.
 */
public class TextEditingViewImpl extends ObservableBaseViewMvc<TextEditingView.Listener>
        implements TextEditingView, FontsAdapterImpl.Listener {

    /**
     * The fonts offered, in list order; the first one is chosen for a new text.
     */
    private static final int[] FONTS = {
            R.font.dejavu_sans,
            R.font.dejavu_serif,
            R.font.dejavu_sans_mono
    };

    /**
     * Pixel size used only for the rendered bitmap; the on-screen EditText keeps its own size from
     * the layout.
     */
    private static final float TEXT_SIZE_PX = 64f;
    /**
     * Blank margin added on every side of the rendered text, so glyph edges are not clipped at the
     * bitmap border.
     */
    private static final int PADDING_PX = 16;

    private final EditText mEditText;
    /**
     * The font used at the next OK; it starts at the first font, matching the reset bindView makes
     * for a new text.
     */
    private int mSelectedFontId = FONTS[0];

    public TextEditingViewImpl(LayoutInflater inflater, ViewGroup parent,
                               AdapterFactory adapterFactory, ViewMvcFactory viewMvcFactory) {
        setRootView(inflater.inflate(R.layout.fragment_text_editing, parent, false));
        mEditText = findViewById(R.id.editText);

        RecyclerView listFonts = findViewById(R.id.listFonts);
        // Horizontal, not reversed, so fonts appear left to right in the same order as FONTS.
        listFonts.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        FontsAdapter fontsAdapter = adapterFactory.getFontsAdapter(this, viewMvcFactory);
        listFonts.setAdapter(fontsAdapter);
        List<Integer> fontList = new ArrayList<>();
        for (int fontId : FONTS) {
            fontList.add(fontId);
        }
        // FONTS is an int[], so its values are boxed into a List because the adapter takes a
        // List<Integer>.
        fontsAdapter.setFonts(fontList);

        Button btnOk = findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOkClicked();
            }
        });
        Button btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only tells the listeners; closing the dialog is up to them.
                for (Listener listener : getListeners()) {
                    listener.onCancelDialog();
                }
            }
        });
    }

    /**
     * A null entity starts an empty text in the first font; otherwise its text and font are shown.
     */
    @Override
    public void bindView(TextEntity textEntity) {
        if (textEntity == null) {
            mEditText.setText("");
            selectFont(FONTS[0]);
        } else {
            mEditText.setText(textEntity.getText());
            // setText leaves the cursor at the start, so it is moved to the end of the loaded text
            // for further typing.
            mEditText.setSelection(mEditText.getText().length());
            // A font id of 0 is treated as none stored and falls back to the first font; a valid
            // resource id is never 0.
            selectFont(textEntity.getFontId() != 0 ? textEntity.getFontId() : FONTS[0]);
        }
    }

    @Override
    public void onFontIdSelected(int fontId) {
        selectFont(fontId);
    }

    private void selectFont(int fontId) {
        mSelectedFontId = fontId;
        // The field previews the chosen font, so the user sees the same typeface that drawText
        // will use.
        mEditText.setTypeface(ResourcesCompat.getFont(getContext(), fontId));
    }

    /**
     * Blank text adds nothing and just closes the dialog.
     */
    private void onOkClicked() {
        // Trimming means text of only spaces or newlines counts as empty, and leading or trailing
        // blank lines are never drawn.
        String text = mEditText.getText().toString().trim();
        if (text.isEmpty()) {
            for (Listener listener : getListeners()) {
                listener.onCancelDialog();
            }
            return;
        }
        Bitmap bitmap = drawText(text, mSelectedFontId);
        // Stores the trimmed text and font with the bitmap so that bindView can load them again
        // when the sticker is edited.
        TextEntity textEntity = new TextEntity(text, mSelectedFontId);
        for (Listener listener : getListeners()) {
            listener.onDismissDialog(bitmap, textEntity, true);
        }
    }

    /**
     * Draws the text, one row per line, into a bitmap just big enough for it plus a small padding.
     */
    private Bitmap drawText(String text, int fontId) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(TEXT_SIZE_PX);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.text_sticker_color));
        paint.setTypeface(ResourcesCompat.getFont(getContext(), fontId));

        // Each newline-separated part is drawn on its own row; an empty middle line still takes a
        // row's height.
        String[] lines = text.split("\n");
        float maxWidth = 0f;
        for (String line : lines) {
            maxWidth = Math.max(maxWidth, paint.measureText(line));
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // ascent is negative (above the baseline), so this sum is the full glyph height of one
        // row.
        float lineHeight = fontMetrics.descent - fontMetrics.ascent;
        // If the metrics give no positive height, the text size is used instead, so rows never
        // overlap and the height is never zero.
        if (lineHeight <= 0f) {
            lineHeight = TEXT_SIZE_PX;
        }

        int width = Math.max(1, (int) Math.ceil(maxWidth) + 2 * PADDING_PX);
        int height = Math.max(1, (int) Math.ceil(lineHeight * lines.length) + 2 * PADDING_PX);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The first baseline is placed so the tops of the glyphs sit on the top padding; for
        // example, an ascent of -59 gives a baseline of 16 + 59 = 75.
        float baseline = PADDING_PX - fontMetrics.ascent;
        for (String line : lines) {
            canvas.drawText(line, PADDING_PX, baseline, paint);
            baseline += lineHeight;
        }
        return bitmap;
    }
}
