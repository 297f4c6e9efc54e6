package net.zenremex.candidato;

/**
 * Gives the candidates module's facade to the modules that use it.
 */
public class FactoriaCandidato
{
  public static FachadaCandidato getFachadaCandidato()
  {
    // A new facade on each call. It holds no state, so any instance serves as well as another.
    return new FachadaCandidato();
  }
}
