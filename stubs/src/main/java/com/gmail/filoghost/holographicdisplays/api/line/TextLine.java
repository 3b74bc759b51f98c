// Stand-in for HolographicDisplays 2 (stubs/).
package com.gmail.filoghost.holographicdisplays.api.line;

public interface TextLine {
}
