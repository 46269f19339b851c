/*
 * Renders a donut chart of sales totals per payment method, read from a map passed to this screen
 * under EXTRA_PAGAMENTOS. onCreate sets up the toolbar and chart styling. It then stops with the
 * chart cleared when the map is missing, empty or sums to zero or less. Otherwise it sums the
 * values, folds each method under 4% of the sum into one "Outros" slice, shows each slice as a
 * percentage, and prints the absolute total in the hole.
 */
package com.example.thot;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GraficoPizzaActivity extends AppCompatActivity {

    /**
     * Intent extra key; the caller must put a Serializable Map<String, Float> under it, since
     * onCreate casts to that type without checking.
     */
    public static final String EXTRA_PAGAMENTOS = "pagamentos";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grafico_pizza);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Vendas por Forma de Pagamento");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Both the navigation icon click and onSupportNavigateUp close the screen, so up
        // navigation just returns to whatever started this activity.
        toolbar.setNavigationOnClickListener(v -> finish());

        PieChart pieChart = findViewById(R.id.pieChart);

        // Configuração básica do gráfico
        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawEntryLabels(false); // a legenda mostra os rótulos
        pieChart.setUsePercentValues(true);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleRadius(62f);
        pieChart.setTransparentCircleRadius(67f);
        pieChart.setCenterTextTypeface(Typeface.DEFAULT_BOLD);
        pieChart.setCenterTextSize(15f);
        pieChart.setCenterTextColor(Color.DKGRAY);
        pieChart.setNoDataText("Sem dados para exibir");
        pieChart.setNoDataTextColor(Color.GRAY);

        // Dados recebidos
        @SuppressWarnings("unchecked")
        Map<String, Float> mapaPagamentos = (Map<String, Float>) getIntent().getSerializableExtra(EXTRA_PAGAMENTOS);
        if (mapaPagamentos == null || mapaPagamentos.isEmpty()) {
            pieChart.clear();
            pieChart.invalidate();
            return;
        }

        float total = 0f;
        for (float v : mapaPagamentos.values()) total += v;
        // A non-positive sum gives no meaningful shares or threshold, so it falls back to the same
        // empty chart as an absent map.
        if (total <= 0f) {
            pieChart.clear();
            pieChart.invalidate();
            return;
        }

        // Monta as entradas do gráfico (aplica limiar para "Outros")
        List<PieEntry> entries = new ArrayList<>();
        // The threshold scales with the sum: for values 500, 470 and 30 the total is 1000 and the
        // threshold 40, so 500 and 470 keep their own slices and 30 moves into "Outros".
        final float limiarOutros = 0.04f * total; // < 4% vai para "Outros"
        float somaOutros = 0f;

        // A value exactly equal to the threshold keeps its own slice; slice order follows the
        // map's iteration order.
        for (Map.Entry<String, Float> e : mapaPagamentos.entrySet()) {
            if (e.getValue() >= limiarOutros) {
                entries.add(new PieEntry(e.getValue(), e.getKey()));
            } else {
                somaOutros += e.getValue();
            }
        }
        // The "Outros" slice is added last, and only when something was folded into it.
        if (somaOutros > 0f) {
            entries.add(new PieEntry(somaOutros, "Outros"));
        }

        PieDataSet dataSet = new PieDataSet(entries, ""); // sem label
        dataSet.setSliceSpace(3f);
        dataSet.setDrawValues(true);

        // Paleta simples
        dataSet.setColors(
                Color.parseColor("#4CAF50"), // verde
                Color.parseColor("#2196F3"), // azul
                Color.parseColor("#FF9800"), // laranja
                Color.parseColor("#9C27B0"), // roxo
                Color.parseColor("#607D8B")  // cinza
        );

        PieData data = new PieData(dataSet);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        data.setValueTypeface(Typeface.DEFAULT_BOLD);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // value já é percent nesse modo -> mostra com %
                return String.format(Locale.getDefault(), "%.1f%%", value);
            }
        });

        pieChart.setData(data);
        // The centre shows the absolute sum, not a percentage, with two decimals and the device
        // locale's separator, e.g. a total of 1234.5 prints as R$ 1234.50 or R$ 1234,50.
        pieChart.setCenterText(String.format(Locale.getDefault(), "Total\nR$ %.2f", total));

        // Legenda
        Legend legend = pieChart.getLegend();
        legend.setEnabled(true);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setWordWrapEnabled(true);
        legend.setTextSize(11f);

        pieChart.animateY(700, Easing.EaseInOutQuad);
        pieChart.invalidate();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
