package net.obj;

import java.util.HashMap;

/**
 * One shared management of an offer: its dates and state, with the lists of centre types,
 * managing entities, provinces, supramunicipal areas, municipalities and islands it reaches.
 */
public class InfoGestionCompartida extends HashMap
{
}
