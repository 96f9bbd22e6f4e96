package com.jalvedor.mymarketemployee

import androidx.appcompat.app.AppCompatActivity

/**
 * Hosts the navigation graph, which opens on the sign-in screen.
 */
class MainActivity : AppCompatActivity(R.layout.activity_main)
