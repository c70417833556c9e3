/*
 * Lists company names and colours the first occurrence of the current search word in each name.
 * setSearchWord stores the word and rebinds every row so the highlight follows the new word.
 * Tapping a name reports its position to the inherited itemClickListener. A null company list
 * yields no rows.
 */
package com.mitaren.armeeting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.bean.CompanyBean;

import java.util.List;

public class CompanyListAdapter extends BaseRecyclerViewAdapter<CompanyListAdapter.CompanyViewHolder> {

    private final Context context;
    private List<CompanyBean> companies;
    private String searchWord;

    public CompanyListAdapter(List<CompanyBean> companies, Context context) {
        super(context);
        this.companies = companies;
        this.context = context;
    }

    @NonNull
    @Override
    public CompanyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_list, viewGroup, false);
        return new CompanyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CompanyViewHolder viewHolder, int position) {
        String name = companies.get(position).getCompanyName();
        // A null or empty search word shows the plain name.
        if (TextUtils.isEmpty(searchWord)) {
            // 无需高亮
            viewHolder.tvName.setText(name);
        } else {
            // The match is case-sensitive and only the first hit is coloured. For example, "Acme
            // Acme" searched for "Acme" gives start 0 and end 4, so only characters 0 to 3 are
            // coloured.
            int start = name.indexOf(searchWord);
            if (start >= 0) {
                SpannableStringBuilder builder = new SpannableStringBuilder(name);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#6562FC"));
                int end = start + searchWord.length();
                // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text later inserted at
                // either edge of the match.
                builder.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tvName.setText(builder);
            } else {
                // Setting plain text here also drops a span left on a recycled view from an
                // earlier match.
                viewHolder.tvName.setText(name);
            }
        }
        viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return companies == null ? 0 : companies.size();
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
        notifyDataSetChanged();
    }

    class CompanyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public CompanyViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_companyList_name);
        }
    }
}
