package net.obj;

import java.util.HashMap;

/**
 * A candidate's data (candidate id, situation, ...), keyed by field names ("CAM_SCC_...").
 */
public class InfoCandidato extends HashMap
{
}
