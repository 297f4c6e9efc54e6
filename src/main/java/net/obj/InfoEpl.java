package net.obj;

import java.util.HashMap;

/**
 * An employer's data (company code, employer code, ...), keyed by field names.
 */
public class InfoEpl extends HashMap
{
}
