package net.obj;

import java.util.HashMap;

/**
 * A candidate of an offer as the candidates module hands it over: a Map keyed by field names
 * ("CAM_SCC_CAN_ID", ...).
 */
public class InfoCandidato extends HashMap {}
