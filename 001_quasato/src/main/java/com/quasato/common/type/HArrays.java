package com.quasato.common.type;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Tri, recherche et remplissage de tableaux pour les types Adelia : les objets se comparent par
 * HaComparable et HaComparator (et non par les interfaces de java.util), le reste est confié à
 * java.util.Arrays.
 */
public final class HArrays {

    /** Ordre naturel des objets HaComparable. */
    private static final Comparator NATUREL = new Comparator() {
        public int compare(Object o1, Object o2) {
            return ((HaComparable) o1).compareTo(o2);
        }
    };

    private HArrays() {
    }

    public static void sort(short[] a) {
        Arrays.sort(a);
    }

    public static void sort(int[] a) {
        Arrays.sort(a);
    }

    public static void sort(long[] a) {
        Arrays.sort(a);
    }

    public static void sort(double[] a) {
        Arrays.sort(a);
    }

    /**
     * Tri stable par HaComparable.compareTo ; chaque élément doit être HaComparable.
     */
    public static void sort(Object[] a) {
        Arrays.sort(a, NATUREL);
    }

    /**
     * Tri stable par c.compare.
     */
    public static void sort(Object[] a, final HaComparator c) {
        Arrays.sort(a, new Comparator() {
            public int compare(Object o1, Object o2) {
                return c.compare(o1, o2);
            }
        });
    }

    /**
     * Recherche dichotomique dans un tableau trié : l'indice trouvé, sinon (-(point d'insertion) - 1).
     */
    public static int binarySearch(int[] a, int key) {
        return Arrays.binarySearch(a, key);
    }

    /**
     * Même recherche dans un tableau trié par HaComparable.
     */
    public static int binarySearch(Object[] a, Object key) {
        return Arrays.binarySearch(a, key, NATUREL);
    }

    public static void fill(int[] a, int val) {
        Arrays.fill(a, val);
    }

    public static void fill(short[] a, short val) {
        Arrays.fill(a, val);
    }

    public static void fill(long[] a, long val) {
        Arrays.fill(a, val);
    }

    public static void fill(double[] a, double val) {
        Arrays.fill(a, val);
    }

    public static void fill(boolean[] a, boolean val) {
        Arrays.fill(a, val);
    }
}
