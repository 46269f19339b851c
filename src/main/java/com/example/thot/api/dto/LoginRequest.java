/*
 * Body of the login POST, which Gson serializes as {"email":…,"senha":…}.
 */
package com.example.thot.api.dto;

public class LoginRequest {
    public String email;
    public String senha;

    public LoginRequest(String email, String senha) {
        this.email = email;
        this.senha = senha;
    }
}
