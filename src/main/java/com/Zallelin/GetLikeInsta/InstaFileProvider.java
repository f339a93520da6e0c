package com.Zallelin.GetLikeInsta;

import c.i.c.b_2;

/**
 * This class adds no members, so all behaviour comes from b_2.
 */
public class InstaFileProvider extends b_2 {
}
