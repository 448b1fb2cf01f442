package com.rennonix.hailive;

/*占位*/
public class Placeholder {
}
