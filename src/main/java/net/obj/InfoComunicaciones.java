package net.obj;

/**
 * A message exchanged with the SEPE services: field values, the error codes the service answered
 * and the level indicators it keeps for the offer.
 */
public class InfoComunicaciones extends InfoDatos
{
}
