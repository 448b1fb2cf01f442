package app.types

/**
 * Marker interface with no members.
 */
interface PlainMarker
