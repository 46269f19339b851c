package com.example.thot.api.dto;

import java.util.Map;

public class DashboardResponse {
    // Forma de pagamento -> total vendido
    public Map<String, Float> pagamentos;
}
