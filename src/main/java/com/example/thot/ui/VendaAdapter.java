/*
 * Shows sales in a RecyclerView with one row per VendaResponse. setData copies the given list into
 * the adapter's own list and redraws every row. onBindViewHolder writes the sale id and a
 * payment-and-total line for the row at that position.
 */
package com.example.thot.ui;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.thot.R;
import com.example.thot.api.VendaResponse;

import java.util.ArrayList;
import java.util.List;

public class VendaAdapter extends RecyclerView.Adapter<VendaAdapter.ViewHolder> {

    /**
     * The adapter keeps its own list, so later changes to the list passed to setData don't reach
     * the rows until setData is called again.
     */
    private final List<VendaResponse> lista = new ArrayList<>();

    /**
     * A null argument leaves the list empty; the annotation silences the lint warning about
     * refreshing every row at once.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<VendaResponse> novas) {
        lista.clear();
        if (novas != null) lista.addAll(novas);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_venda, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VendaResponse item = lista.get(position);

        // Linha principal
        holder.textProduto.setText("Venda #" + item.id);

        // Linha secundária: mostra só o essencial
        // String.format uses the device locale, so the decimal separator follows it, e.g. 12,50 on
        // pt-BR and 12.50 on English. A null forma_pagamento prints as "null".
        holder.textLinha2.setText(String.format("Forma: %s • Total: R$ %.2f", item.forma_pagamento, item.total));
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    /**
     * Holds the two text views of an item_venda row, found once when the row is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textProduto;
        TextView textLinha2;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            textProduto = itemView.findViewById(R.id.textProduto);
            textLinha2 = itemView.findViewById(R.id.textLinha2);
        }
    }
}
