package net.zenremex.oferta;

import static org.junit.jupiter.api.Assertions.assertThrows;

import net.util.SicasException;

import org.junit.jupiter.api.Test;

class FactoriaOfertaTest
{
  @Test
  void sinFachadaDesplegadaDaSicasException()
  {
    assertThrows(SicasException.class, FactoriaOferta::getFachadaOferta);
  }
}
