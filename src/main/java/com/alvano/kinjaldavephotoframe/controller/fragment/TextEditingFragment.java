/*
 * Shows a title-less dialog that creates or edits a text sticker and hands the result to the host
 * activity. show packs the text and font id of an existing entity into the arguments. Their
 * presence is what later marks the session as an update, and getTextEntity rebuilds an entity from
 * them for the view. onCreateView gets the view from the host's composition root and listens to it
 * until onDestroyView. When the view reports a finished text, the host is told if it implements
 * Listener, and the dialog closes either way.
 */
package com.alvano.kinjaldavephotoframe.controller.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.alvano.kinjaldavephotoframe.controller.common.BaseActivity;
import com.alvano.kinjaldavephotoframe.controller.common.ControllerCompositionRoot;
import com.alvano.kinjaldavephotoframe.view.screen.text_editing.TextEditingView;
import com.xiaopo.flying.sticker.TextEntity;

/**
 * Dialog that edits a text sticker. Opened with a TextEntity it edits that text, and the result
 * is reported to the host activity as an update; opened with null it makes a new text.
 */
public class TextEditingFragment extends DialogFragment implements TextEditingView.Listener {

    public interface Listener {
        void onAddTextBitmap(Bitmap bitmap, TextEntity textEntity, boolean isUpdate);
    }

    private static final String TAG = "_tag_text_editing_";
    private static final String ARG_TEXT = "_text_";
    private static final String ARG_FONT_ID = "_font_id_";

    private TextEditingView mTextEditingView;

    public static void show(FragmentManager fragmentManager, @Nullable TextEntity textEntity) {
        TextEditingFragment fragment = new TextEditingFragment();
        Bundle arguments = new Bundle();
        // With null nothing is put, so ARG_TEXT is absent and isUpdate later returns false.
        if (textEntity != null) {
            arguments.putString(ARG_TEXT, textEntity.getText());
            arguments.putInt(ARG_FONT_ID, textEntity.getFontId());
        }
        fragment.setArguments(arguments);
        fragment.show(fragmentManager, TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the dialog is built, so the dialog is created without a title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The cast requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException here.
        ControllerCompositionRoot compositionRoot = ((BaseActivity) requireActivity()).getControllerCompositionRoot();
        mTextEditingView = compositionRoot.getViewMvcFactory()
                .getTextEditingView(container, compositionRoot.getAdapterFactory());
        // Bound with null for a new text, otherwise with an entity rebuilt from the arguments, so
        // a recreated fragment shows the same text again.
        mTextEditingView.bindView(getTextEntity());
        mTextEditingView.registerListener(this);
        return mTextEditingView.getRootView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window is as wide as the screen allows, so the font list has room.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops the old view from calling a fragment whose view is gone; a
        // recreated view registers again in onCreateView.
        if (mTextEditingView != null) {
            mTextEditingView.unregisterListener(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onDismissDialog(Bitmap addedText, TextEntity textEntity, boolean isDismissed) {
        // A host that doesn't implement Listener gets nothing, but the dialog still closes. The
        // update flag comes from the arguments, not from the entity the view passes back.
        if (getActivity() instanceof Listener) {
            ((Listener) getActivity()).onAddTextBitmap(addedText, textEntity, isUpdate());
        }
        dismiss();
    }

    @Override
    public void onCancelDialog() {
        dismiss();
    }

    /**
     * The entity this dialog was opened with, or null for a new text.
     */
    @Nullable
    private TextEntity getTextEntity() {
        if (!isUpdate()) {
            return null;
        }
        // A new TextEntity built from the stored text and font id, not the object that was handed
        // to show.
        return new TextEntity(getArguments().getString(ARG_TEXT), getArguments().getInt(ARG_FONT_ID));
    }

    private boolean isUpdate() {
        return getArguments() != null && getArguments().containsKey(ARG_TEXT);
    }
}
