package com.Zallelin.GetLikeInsta;

import androidx.core.content.FileProvider;

/**
 * This class adds no members, so all behaviour comes from FileProvider.
 */
public class InstaFileProvider extends FileProvider {
}
