package net.obj;

import java.util.HashMap;

/**
 * A managing entity's data (name, contact e-mail, ...), keyed by field names.
 */
public class InfoEntidad extends HashMap
{
}
