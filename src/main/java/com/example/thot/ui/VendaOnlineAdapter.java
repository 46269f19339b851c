/*
 * Renders online orders in a RecyclerView. setData copies the list and redraws every row.
 * onBindViewHolder fills in the order number, the amount in Brazilian currency, the timestamp text
 * as received, a client line, and a status label whose background color comes from keywords in the
 * upper-cased status.
 */
package com.example.thot.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.thot.R;
import com.example.thot.api.VendaOnlineResponse;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VendaOnlineAdapter extends RecyclerView.Adapter<VendaOnlineAdapter.VH> {

    private final List<VendaOnlineResponse> data = new ArrayList<>();
    /**
     * The fixed pt-BR locale formats amounts as Brazilian currency whatever the device locale is,
     * for example 1234.5 as R$ 1.234,50.
     */
    private final NumberFormat brl = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));

    public void setData(List<VendaOnlineResponse> list) {
        data.clear();
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_venda_online, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH h, int pos) {
        VendaOnlineResponse o = data.get(pos);

        h.txtPedido.setText("Pedido #" + o.id);
        h.txtValor.setText(brl.format(o.total));
        h.txtData.setText(o.data_hora == null ? "" : o.data_hora);

        // Cliente (nome e/ou telefone)
        String cli = "Cliente: ";
        // A blank or whitespace-only name shows as "(não informado)", and the phone is appended
        // only when it is non-blank, giving "Cliente: (não informado) - " followed by the phone
        // when only the phone is present.
        if (o.cliente_nome != null && !o.cliente_nome.trim().isEmpty()) {
            cli += o.cliente_nome;
        } else {
            cli += "(não informado)";
        }

        if (o.cliente_telefone != null && !o.cliente_telefone.trim().isEmpty()) {
            cli += " - " + o.cliente_telefone;
        }

        h.txtCliente.setText(cli);

        // Status com cor de fundo conforme o texto
        String status = (o.status == null || o.status.trim().isEmpty())
                ? "SEM STATUS"
                : o.status.trim().toUpperCase();

        // The status is trimmed and upper-cased before display, and a blank status becomes "SEM
        // STATUS", which matches no keyword and keeps the grey background.
        h.txtStatus.setText(status);

        int bg = Color.parseColor("#64748B"); // default cinza

        // The checks run in order with substring tests, so the first matching group wins:
        // "PAGAMENTO PENDENTE" has no "PAGO" and turns yellow, while a status containing both
        // "PAGO" and "CANC" turns green.
        if (status.contains("PAGO") || status.contains("APROV")) {
            bg = Color.parseColor("#16A34A"); // verde
        } else if (status.contains("AGUARD") || status.contains("PEND")) {
            bg = Color.parseColor("#F59E0B"); // amarelo
        } else if (status.contains("CANC") || status.contains("RECUS") || status.contains("ERRO")) {
            bg = Color.parseColor("#DC2626"); // vermelho
        }

        h.txtStatus.setBackgroundColor(bg);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the five text views of an item_venda_online row when the row is created.
     */
    static class VH extends RecyclerView.ViewHolder {
        TextView txtPedido, txtValor, txtStatus, txtData, txtCliente;

        VH(@NonNull View itemView) {
            super(itemView);
            txtPedido = itemView.findViewById(R.id.txtPedido);
            txtValor = itemView.findViewById(R.id.txtValor);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            txtData = itemView.findViewById(R.id.txtData);
            txtCliente = itemView.findViewById(R.id.txtCliente);
        }
    }
}
