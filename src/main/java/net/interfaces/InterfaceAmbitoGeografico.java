package net.interfaces;

/**
 * A geographic area (province, region) of the application's catalogue.
 */
public interface InterfaceAmbitoGeografico
{
  /** The code of the autonomous community the area belongs to. */
  String getCodCCAA();
}
