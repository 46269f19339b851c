/*
 * Lists products in a RecyclerView with a live text filter and a validity chip on each row.
 * setData replaces both the full list and the shown subset. The watcher from attachSearch rebuilds
 * the subset from the full list on every edit, and the RecyclerView callbacks read only the
 * subset. When a row is bound, resolveValidadeMillis supplies an expiry timestamp and the chip is
 * colored by the days left. A setData call made after typing shows the full list again, though the
 * search box still holds text, until the next edit.
 */
package com.example.thot.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.thot.R;
import com.example.thot.model.Produto;
import com.google.android.material.chip.Chip;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ProdutoAdapter extends RecyclerView.Adapter<ProdutoAdapter.VH> {

    /**
     * base holds every product from the last setData; visivel is the subset on screen, so every
     * position RecyclerView passes in indexes visivel, not base.
     */
    private final List<Produto> base = new ArrayList<>();
    private final List<Produto> visivel = new ArrayList<>();
    private final NumberFormat moeda = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));

    public void setData(List<Produto> lista) {
        base.clear();
        visivel.clear();
        if (lista != null) {
            base.addAll(lista);
            visivel.addAll(lista);
        }
        notifyDataSetChanged();
    }

    /**
     * The watcher is registered on the field and also returned, so the caller can detach it later
     * with removeTextChangedListener.
     */
    public TextWatcher attachSearch(EditText inputPesquisa) {
        TextWatcher watcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Matching is a case-insensitive substring test on nome or categoria; for example
                // the term "beb" keeps a product whose category is "Bebidas".
                String termo = s.toString().trim().toLowerCase();

                visivel.clear();
                if (termo.isEmpty()) {
                    visivel.addAll(base);
                } else {
                    for (Produto p : base) {
                        // A null name or category becomes empty, and since termo is non-empty
                        // here, a null field can never match.
                        String nome = p.nome == null ? "" : p.nome.toLowerCase();
                        String cat = p.categoria == null ? "" : p.categoria.toLowerCase();

                        if (nome.contains(termo) || cat.contains(termo)) {
                            visivel.add(p);
                        }
                    }
                }
                notifyDataSetChanged();
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
        };

        inputPesquisa.addTextChangedListener(watcher);
        return watcher;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_produto_tabela, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH h, int i) {
        Produto p = visivel.get(i);

        h.colNome.setText(p.nome != null ? p.nome : "");
        h.colCategoria.setText(p.categoria != null ? p.categoria : "");
        h.colPreco.setText(moeda.format(p.preco));
        h.colEstoque.setText(String.valueOf(p.estoque));

        // Validade
        Long validadeMillis = resolveValidadeMillis(p);

        // A missing or non-positive timestamp gets the undefined-validity chip, and the return
        // skips the day arithmetic.
        if (validadeMillis == null || validadeMillis <= 0) {
            h.chipValidade.setText(R.string.validade_indefinida);
            h.chipValidade.setChipBackgroundColorResource(R.color.divider);
            return;
        }

        long agora = System.currentTimeMillis();
        // toDays truncates toward zero, so 12 hours left gives 0 days, and so does 12 hours past
        // expiry (-0.5 truncates to 0); dias only turns negative after a full day has passed.
        long dias = TimeUnit.MILLISECONDS.toDays(validadeMillis - agora);

        if (dias < 0) {
            h.chipValidade.setText(R.string.validade_vencido);
            h.chipValidade.setChipBackgroundColorResource(R.color.vermelho_validade_bg);
        } else if (dias <= 10) {
            h.chipValidade.setText(h.itemView.getContext().getString(R.string.validade_vencendo, dias));
            h.chipValidade.setChipBackgroundColorResource(R.color.amarelo_validade_bg);
        } else {
            h.chipValidade.setText(R.string.validade_ok);
            h.chipValidade.setChipBackgroundColorResource(R.color.verde_validade_bg);
        }
    }

    @Override
    public int getItemCount() {
        return visivel.size();
    }

    // Prioridade:
    // 1) validadeMillis (se existir no model)
    // 2) data_validade (String yyyy-MM-dd)
    private Long resolveValidadeMillis(Produto p) {
        // A positive validadeMillis takes precedence over the data_validade string.
        if (p.validadeMillis != null && p.validadeMillis > 0) {
            return p.validadeMillis;
        }

        if (p.data_validade == null || p.data_validade.trim().isEmpty()) {
            return null;
        }

        try {
            // The parsed date is midnight in the device's time zone; the default lenient parsing
            // may roll out-of-range fields over, and any exception returns null, which the chip
            // shows as undefined.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            return sdf.parse(p.data_validade.trim()).getTime();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Looks up the row's views once per inflated layout so binding doesn't search the view tree
     * again.
     */
    static class VH extends RecyclerView.ViewHolder {
        final TextView colNome, colCategoria, colPreco, colEstoque;
        final Chip chipValidade;

        VH(@NonNull View v) {
            super(v);
            colNome = v.findViewById(R.id.colNome);
            colCategoria = v.findViewById(R.id.colCategoria);
            colPreco = v.findViewById(R.id.colPreco);
            colEstoque = v.findViewById(R.id.colEstoque);
            chipValidade = v.findViewById(R.id.chipValidade);
        }
    }
}
