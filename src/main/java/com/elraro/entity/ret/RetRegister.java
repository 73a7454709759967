package com.elraro.entity.ret;

public class RetRegister extends RetMessage{
	private String registerno;

	public String getRegisterno() {
		return registerno;
	}

	public void setRegisterno(String registerno) {
		this.registerno = registerno;
	}
}
