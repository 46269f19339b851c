/*
 * Unit-tests row binding in ProdutoAdapter and VendaOnlineAdapter. Each helper puts one object
 * into a fresh adapter, creates and binds a holder with a MaterialComponents-themed parent, and
 * returns the bound view, whose text and background colour are then checked. The cases fix the
 * expiry-chip thresholds and the colour chosen for each online-sale status.
 */
package com.example.thot.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.thot.R;
import com.example.thot.api.VendaOnlineResponse;
import com.example.thot.model.Produto;
import com.google.android.material.chip.Chip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdaptadoresTest {

    /**
     * Chip requires a MaterialComponents theme to inflate, so the application context is wrapped
     * in one.
     */
    private final Context contexto = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            R.style.Theme_MaterialComponents_Light_NoActionBar);
    private final FrameLayout pai = new FrameLayout(contexto);

    private Chip chip(Long validadeMillis, String dataValidade) {
        Produto p = new Produto();
        p.validadeMillis = validadeMillis;
        p.data_validade = dataValidade;
        ProdutoAdapter adapter = new ProdutoAdapter();
        adapter.setData(List.of(p));
        ProdutoAdapter.VH h = adapter.createViewHolder(pai, 0);
        adapter.bindViewHolder(h, 0);
        return h.chipValidade;
    }

    private void assertChip(String texto, int cor, Chip chip) {
        assertEquals(texto, chip.getText().toString());
        assertEquals(contexto.getColor(cor), chip.getChipBackgroundColor().getDefaultColor());
    }

    @Test
    public void chipDeValidadePorPrazo() {
        // Half a day is added so that rounding of the day count cannot push a case across a limit:
        // 10.5 days still reads as 10 days in yellow, 11.5 days is already green, and two days ago
        // is red.
        long agora = System.currentTimeMillis(), dia = TimeUnit.DAYS.toMillis(1);
        assertChip("Vencido", R.color.vermelho_validade_bg, chip(agora - 2 * dia, null));
        assertChip("Vence em 10 dias", R.color.amarelo_validade_bg, chip(agora + 10 * dia + dia / 2, null));
        assertChip("Dentro da validade", R.color.verde_validade_bg, chip(agora + 11 * dia + dia / 2, null));
        // The zero millis and the 2001 date both lie in the past, so either source gives Vencido.
        assertChip("Vencido", R.color.vermelho_validade_bg, chip(0L, "2001-05-20"));
        // With neither millis nor date, or with a date not in yyyy-MM-dd form such as 20/05/2001,
        // the chip shows the grey divider colour.
        assertChip("Validade indefinida", R.color.divider, chip(null, null));
        assertChip("Validade indefinida", R.color.divider, chip(null, "20/05/2001"));
    }

    private TextView status(String status) {
        VendaOnlineResponse o = new VendaOnlineResponse();
        o.status = status;
        VendaOnlineAdapter adapter = new VendaOnlineAdapter();
        adapter.setData(List.of(o));
        VendaOnlineAdapter.VH h = adapter.createViewHolder(pai, 0);
        adapter.bindViewHolder(h, 0);
        return h.txtStatus;
    }

    private void assertStatus(String texto, String cor, TextView status) {
        assertEquals(texto, status.getText().toString());
        assertEquals(Color.parseColor(cor), ((ColorDrawable) status.getBackground()).getColor());
    }

    @Test
    public void corDoStatusPorPalavraChave() {
        // Statuses are trimmed and upper-cased for display, matching ignores case, and a blank
        // status shows SEM STATUS in grey.
        assertStatus("PAGO", "#16A34A", status("pago"));
        assertStatus("AGUARDANDO PAGAMENTO", "#F59E0B", status(" Aguardando pagamento "));
        assertStatus("CANCELADO", "#DC2626", status("Cancelado"));
        assertStatus("SEM STATUS", "#64748B", status(" "));
    }
}
