package com.elraro.entity;

/**
 * A sign-in made on the school bus. It carries the same fields as a sign-in at the school gate and
 * is told apart from it by its class in the daily sign list.
 */
public class BabySignBus extends BabySignDetails {
}
