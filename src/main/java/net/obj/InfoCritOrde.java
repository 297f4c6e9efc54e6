package net.obj;

import java.util.HashMap;

/**
 * An offer's ordering criteria for the candidate search ("CAM_OCRO_..."), with the lists of
 * groups and priority groups under their keys.
 */
public class InfoCritOrde extends HashMap
{
}
