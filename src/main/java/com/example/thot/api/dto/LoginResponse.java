/*
 * Gson form of the login reply: status, company id and display name.
 */
package com.example.thot.api.dto;

public class LoginResponse {
    public String status;
    public int empresa_id;
    public String nome_fantasia;
}
