/*
 * Gson target for the company lookup; only the display name is read.
 */
package com.example.thot.api.dto;

public class EmpresaDTO {
    public String nome_fantasia;
}
