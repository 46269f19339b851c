/*
 * Checks what GraficoPizzaActivity draws. Each case starts the activity with a payments map as
 * EXTRA_PAGAMENTOS, draws the pieChart view onto a bitmap-backed Canvas, and reads back every
 * string drawn through Robolectric's ShadowCanvas. The assertions are made on those strings.
 */
package com.example.thot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GraficoPizzaActivityTest {

    /** The texts the chart draws for the given extra. */
    private List<String> textos(HashMap<String, Float> pagamentos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GraficoPizzaActivity.class);
        // A null map leaves the extra out entirely, as MainActivity does when the dashboard has no
        // payments.
        if (pagamentos != null) intent.putExtra(GraficoPizzaActivity.EXTRA_PAGAMENTOS, pagamentos);
        GraficoPizzaActivity activity = Robolectric.buildActivity(GraficoPizzaActivity.class, intent).setup().get();
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888));
        activity.findViewById(R.id.pieChart).draw(canvas);
        ShadowCanvas sombra = shadowOf(canvas);
        List<String> textos = new ArrayList<>();
        for (int i = 0; i < sombra.getTextHistoryCount(); i++) textos.add(sombra.getDrawnTextEvent(i).text);
        return textos;
    }

    @Test
    public void fatiaAbaixoDe4PorCentoViraOutrosETotalNoCentro() {
        // The total is 1000. Cheque is 20/1000 = 2%, below the 4% cut, so it must appear as Outros
        // labelled 2.0% (in the default locale's format) and never under its own name, and the
        // centre shows R$ 1000.00.
        HashMap<String, Float> pagamentos = new HashMap<>();
        pagamentos.put("Pix", 500f);
        pagamentos.put("Dinheiro", 480f);
        pagamentos.put("Cheque", 20f);

        List<String> textos = textos(pagamentos);

        assertTrue(textos.toString(), textos.contains("Outros"));
        assertFalse(textos.contains("Cheque"));
        assertTrue(textos.contains(String.format(Locale.getDefault(), "%.1f%%", 2f)));
        assertTrue(textos.contains(String.format(Locale.getDefault(), "R$ %.2f", 1000f)));
    }

    @Test
    public void semPagamentosMostraSemDados() {
        // An empty map must draw only the no-data message: no legend, no slice labels and no
        // centre total.
        assertEquals(List.of("Sem dados para exibir"), textos(new HashMap<>()));
    }
}
