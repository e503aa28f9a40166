/*
 * Declares no members, so implementing it only tags a type.
 */
package fr.pcsoft.wdjava.framework;

public interface Marker
{
}
