// Stand-in for the inking library's solid colour brush (its native engine is not available here).
package com.renreria.ink.rasterization;

public class SolidColorBrush extends StrokeBrush {
}
