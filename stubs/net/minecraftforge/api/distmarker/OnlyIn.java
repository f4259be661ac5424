// Stand-in for Forge's OnlyIn (not Forge): marks code present on one side only.
package net.minecraftforge.api.distmarker;

public @interface OnlyIn {

    Dist value();
}
