package net.interfaces;

/**
 * Marks the classes that carry out the regional (autonomic) diffusion of offers.
 */
public interface InterfaceDifusionAutonomica
{
}
