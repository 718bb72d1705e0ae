/*
 * Custom dislike dialog for banner ads; the SDK base class builds it from the layout and list-view
 * id supplied by the overrides. The constructor flattens the nested filter words from DislikeInfo
 * into one list of leaves, and FilterWordAdapter shows each as one centered text row. Tapping a
 * row dismisses the dialog and hands that word, or null if it cannot be read, to the single
 * registered listener.
 */
package com.image.edit.mten.ads;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.image.edit.mten.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的 dislike 的对话框
 */
public class DislikeDialog extends TTDislikeDialogAbstract {

    final DislikeInfo dislikeInfo;
    final List<FilterWord> filterWords;
    final PersonalizationPrompt personalizationPrompt;

    /**
     * dislikeInfo must be non-null, as its getters are called here. The word list is built once
     * and not refreshed.
     */
    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        this.dislikeInfo = dislikeInfo;
        filterWords = flattenFilterWords(dislikeInfo.getFilterWords());
        this.personalizationPrompt = dislikeInfo.getPersonalizationPrompt();
    }

    /**
     * Works depth-first: a word with second options is replaced by its leaves. For example, [A,
     * B{B1, B2}, C] becomes [A, B1, B2, C], and B itself is dropped. A null list gives an empty
     * list, never null.
     */
    private List<FilterWord> flattenFilterWords(List<FilterWord> filterWord) {
        List<FilterWord> ret = new ArrayList<>();
        if (filterWord != null) {
            for (FilterWord iter : filterWord) {
                if (iter.hasSecondOptions()) {
                    List<FilterWord> template = iter.getOptions();
                    List<FilterWord> tmpFilterWords = flattenFilterWords(template);
                    ret.addAll(tmpFilterWords);
                } else {
                    ret.add(iter);
                }
            }
        }
        return ret;
    }

    private OnFilterWordSelectedListener filterListener;

    /**
     * Holds one listener: a new call replaces the old one, and null turns the callback off.
     */
    public void setOnFilterWordSelectedListener(OnFilterWordSelectedListener listener) {
        filterListener = listener;
    }

    public void setOnDislikeDismissListener(OnDislikeDismissListener listener) {
    }

    public interface OnFilterWordSelectedListener {
        void onFilterWordSelected(FilterWord filterWord);
    }

    public interface OnDislikeDismissListener {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // Must name the list view in dlg_dislike_custom, the same id onCreate looks up and casts
        // to TTDislikeListView.
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView listView = (TTDislikeListView) findViewById(R.id.lv_dislike_custom);
        FilterWordAdapter adapter = new FilterWordAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Dismisses before calling back, so the listener runs while the dialog closes.
                // Without a listener a tap only dismisses.
                dismiss();
                if (filterListener != null) {
                    FilterWord filterWord = null;
                    try {
                        // If the item cannot be read or cast, the listener receives null and has
                        // to accept it.
                        filterWord = (FilterWord) adapterView.getAdapter().getItem(i);
                    } catch (Throwable e) {
                        // 取不到时按 null 回调
                    }
                    filterListener.onFilterWordSelected(filterWord);
                }
            }
        });
    }

    class FilterWordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count equals the number of flattened leaves, and getItem follows the same order.
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int i) {
            return filterWords == null ? null : filterWords.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position serves as the id, since rows have no other key.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            FilterWord filterWord = (FilterWord) getItem(i);
            // Builds a fresh TextView for every row instead of reusing convertView. Padding is 40
            // pixels on each side and the text is opaque black (ARGB 0xff000000).
            TextView textView = new TextView(getContext());
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(0xff000000);
            textView.setGravity(Gravity.CENTER);
            textView.setText(filterWord.getName());
            return textView;
        }
    }
}
