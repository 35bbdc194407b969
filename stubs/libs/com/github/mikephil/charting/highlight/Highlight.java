// Stand-in for MPAndroidChart (com.github.mikephil.charting): the highlighted point passed to a marker. The stand-in
// draws no chart and so highlights nothing; only the type is used.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
