package ORG.torvodex.adl.parsers;

// Marker class indicating a property was deleted.

class DeletedProperty {
}
